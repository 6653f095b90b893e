/*
 * Checks the question list and question-add HTTP handlers directly against TestServer. Each call
 * chains getUrl, getXml and a parser in that order, as the app's tasks do. The add test checks
 * that a new question id appears only in its author's list, then deletes the row it created so
 * later tests see only the seeded questions. The last test stops the server to check how the
 * handler and parser behave when nothing answers.
 */
package com.zy.gp.i.moi.httpdeal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zy.gp.TestServer;
import com.zy.gp.i.moi.model.ModelStudentQuestionList;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DealStudentQuestionTest {
	private final Context context = RuntimeEnvironment.getApplication();

	/** The question ids of a user's list, fetched as MOIAsyncQuestionList does. */
	private List<String> list(String username) {
		// A fresh handler is built for every call, and the ids come from getTWBH of each parsed
		// model. A null parse result would make the for-each throw here.
		DealStudentQuestionList deal = new DealStudentQuestionList(context);
		List<String> ids = new ArrayList<String>();
		for (ModelStudentQuestionList q : deal.parserXml(deal.getXml(deal.getUrl(Map.of("username", username)))))
			ids.add(q.getTWBH());
		return ids;
	}

	@Test
	public void listsOnlyTheUsersQuestions() {
		TestServer.start();
		List<String> ids = list("2010001");
		assertTrue(ids.containsAll(List.of("1101", "1102")));
		assertFalse(ids.contains("1103"));
	}

	@Test
	public void anAddedQuestionShowsInTheUsersList() throws Exception {
		TestServer.start();
		DealStudentQuestionAddForPost deal = new DealStudentQuestionAddForPost(context);
		JSONObject json = new JSONObject();
		json.put("UserName", "2010002");
		json.put("BT", "实习日志");
		json.put("NR", "日志要写多少字？");
		// result[0] is the success flag as the string "true", and result[1] is the new question's
		// id, which both list checks and the cleanup rely on.
		String[] result = deal.parserXmlObject(deal.getXml(deal.getUrl(), json));
		try {
			assertEquals("true", result[0]);
			assertTrue(list("2010002").contains(result[1]));
			assertFalse(list("2010001").contains(result[1]));
		} finally {
			// This runs even when an assertion fails. start() gives access to the server's tables,
			// and removing the added row keeps it out of every later list.
			TestServer.start().rows("moi_question").removeIf(r -> r.get("TWBH").equals(result[1]));
		}
	}

	@Test
	public void nothingListeningGivesErrorAndTheParserNull() {
		TestServer.stop();
		try {
			DealStudentQuestionList deal = new DealStudentQuestionList(context);
			// With no server the fetch returns the literal "Error" instead of throwing, and the
			// parser turns that text into null rather than an empty list.
			String xml = deal.getXml(deal.getUrl(Map.of("username", "2010001")));
			assertEquals("Error", xml);
			assertNull(deal.parserXml(xml));
		} finally {
			// The server is restarted in finally so that the following tests find it running
			// whatever this one's outcome.
			TestServer.start();
		}
	}
}
