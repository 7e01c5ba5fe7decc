/*
 * Stand-in for the Facebook SDK's CallbackManager: the activity hands it its results, which reach
 * the callbacks registered for their request codes (see internal.CallbackManagerImpl).
 */
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
	boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
