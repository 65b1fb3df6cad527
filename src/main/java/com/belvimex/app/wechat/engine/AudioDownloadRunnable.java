/*
 * Declares an empty class with no fields or methods.
 */
package com.belvimex.app.wechat.engine;

public class AudioDownloadRunnable {
}
