/*
 * Posts logins through the login handler to TestServer and checks the three-element array its
 * parser returns: the success flag, the role group and an error code. A wrong password and an
 * unknown user are told apart only by that code, "2" for the one and "1" for the other, and the
 * role is empty in both cases.
 */
package com.zy.gp.mm.httpdeal;

import static org.junit.Assert.assertArrayEquals;

import com.zy.gp.TestServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DealLogintPostTest {

	/** As AsyncLoginForPost: JSON UserName and the lowercase hex MD5 of the password. */
	private String[] login(String username, String md5) throws Exception {
		TestServer.start();
		DealLogintPost deal = new DealLogintPost(RuntimeEnvironment.getApplication());
		JSONObject json = new JSONObject();
		json.put("UserName", username);
		json.put("PassWord", md5);
		// parserXmlObject returns an Object, hence the cast. getUrl, getXml and the parser are
		// chained in the order the app's login task uses.
		return (String[]) deal.parserXmlObject(deal.getXml(deal.getUrl(), json));
	}

	@Test
	public void acceptsAStudentWithHerPassword() throws Exception {
		// e10adc39... is the MD5 of 123456
		assertArrayEquals(new String[] { "true", "学生组", "" }, login("2010001", "e14fcd72fc01736928c70c08a0328de5"));
	}

	@Test
	public void refusesAWrongPasswordAndAnUnknownUser() throws Exception {
		assertArrayEquals(new String[] { "false", "", "2" }, login("2010001", "e9a5b934db6905019371cfe0d9a9ede8"));
		assertArrayEquals(new String[] { "false", "", "1" }, login("2099999", "e14fcd72fc01736928c70c08a0328de5"));
	}
}
