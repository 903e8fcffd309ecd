package com.tencent.omg.report;

/**
 * Stand-in for the omg statistics SDK's page reporting (not served; a plain stand-in, as the plan
 * sets out for statistics): the app tells it that a page is gone; no statistics are collected.
 */
public class ReportHelper {

	public static void unregisterPage(Object page) {
	}
}
