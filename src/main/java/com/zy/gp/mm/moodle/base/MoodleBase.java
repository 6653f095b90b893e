/*
 * Serializable base for the model classes, with serialVersionUID fixed at 1.
 */
package com.zy.gp.mm.moodle.base;

import java.io.Serializable;

public class MoodleBase implements Serializable{

	private static final long serialVersionUID = 1L;

}
