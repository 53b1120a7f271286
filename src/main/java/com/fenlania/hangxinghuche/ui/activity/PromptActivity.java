/*
 * Declares an activity that adds nothing to what BaseActivity provides.
 */
package com.fenlania.hangxinghuche.ui.activity;

public class PromptActivity extends BaseActivity {

}
