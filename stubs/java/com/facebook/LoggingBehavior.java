/* Stand-in for the Facebook SDK 3.x (a sign-in service, not rebuilt): only what Ipanema calls. */
package com.facebook;

public enum LoggingBehavior {
	REQUESTS, INCLUDE_ACCESS_TOKENS
}
