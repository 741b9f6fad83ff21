/*
 * Shows the static info layout and nothing else; it holds no state.
 */
package com.selbetia.keralapscpro;

import android.app.Activity;
import android.os.Bundle;

public class Information extends Activity  {

	@Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.info);

}

}
