/*
 * Stand-in for Google Play services' sign-in screen, which a client's connection result starts
 * when the player must sign in. The player types a name and confirms: the player (an id made from
 * the name, and the name) is kept in the app's preferences as signed in, until sign-out, and the
 * screen finishes with RESULT_OK. Back leaves it with RESULT_CANCELED.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class SignInActivity extends Activity {
	/** The preferences holding the signed-in player's id (PLAYER) and each player's name (NAME + id). */
	public static final String PREFS = "play_games", PLAYER = "player", NAME = "name.";
	private static final String TAG = "SignInActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG, "sign-in screen shown");
		EditText name = new EditText(this);
		name.setId(android.R.id.edit);
		name.setHint("Player name");
		Button signIn = new Button(this);
		signIn.setId(android.R.id.button1);
		signIn.setText("Sign in");
		signIn.setOnClickListener(view -> {
			String player = name.getText().toString().trim();
			String id = Integer.toUnsignedString(player.hashCode());
			getSharedPreferences(PREFS, MODE_PRIVATE).edit().putString(PLAYER, id).putString(NAME + id, player).apply();
			Log.d(TAG, "signed in " + player + " as " + id);
			setResult(RESULT_OK);
			finish();
		});
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(name);
		layout.addView(signIn);
		setContentView(layout);
	}
}
