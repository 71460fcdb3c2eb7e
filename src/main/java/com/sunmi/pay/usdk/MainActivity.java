/*
 * An activity whose onCreate only calls the superclass and sets no content view.
 */
package com.sunmi.pay.usdk;

import android.app.Activity;
import android.os.Bundle;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
