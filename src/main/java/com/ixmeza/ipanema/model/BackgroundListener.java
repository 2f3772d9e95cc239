/*
 * Callbacks for the app entering the background and returning from it.
 */
package com.ixmeza.ipanema.model;

public interface BackgroundListener
{
	public void handleEnterBackground();
	public void handleResumeFromBackground();
}
