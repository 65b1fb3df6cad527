package com.talteza.android.framework.mibevo.decorate;

/**
 * Activity只关心渲染画面
 */
public interface IRenderActivity {

}
