/*
 * Lets an application expose its shared VideoHelper.
 */
package com.talteza.android.framework.mibevo.decorate;

public interface IVideoApplication {

	VideoHelper getVideoHelper();
}
