/*
 * Declares an Activity with no layout, fields or methods of its own.
 */
package com.solvivex.multicom_lite;

import android.app.Activity;

public class EditDataActivity  extends Activity{
}
