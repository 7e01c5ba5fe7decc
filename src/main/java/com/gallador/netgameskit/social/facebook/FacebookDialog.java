/*
 * Shows Facebook game request and share dialogs on behalf of native code and reports how each one
 * ended. Each show method takes the next id from a shared counter, queues the dialog's
 * construction onto another thread through ThreadHelper, and returns the id at once. The dialog's
 * callback is registered on FacebookService.callbackManager and later calls onDialogCompletes with
 * that id, an error code and, for game requests, the recipients. Native code uses the id to match
 * each outcome to the call that opened the dialog.
 */
package com.gallador.netgameskit.social.facebook;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.model.ShareOpenGraphAction;
import com.facebook.share.model.ShareOpenGraphContent;
import com.facebook.share.model.ShareOpenGraphObject;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.ShareDialog;
import com.gallador.ogk.ActivityLocator;
import com.gallador.ogk.ThreadHelper;

import java.util.Arrays;
import java.util.List;

public class FacebookDialog {
	
	//--- constants ---
	public static final String LOG_TAG = "FacebookDialog_java";
	
	/**
	 * These are the error codes passed to onDialogCompletes: success, an SDK error, or the user
	 * cancelling.
	 */
	public static final int Error_None = 0;
	public static final int Error_Generic = -1;
	public static final int Error_UserCancel = 1;
	
	/**
	 * Ids are pre-incremented, so the first dialog gets 2 and the next gets 3.
	 */
	public static int dialogId = 1;
	
	//--- internal functions ---
    public static String join(String[] elements, String separator)
    {
        // The separator is placed only between elements. For example, {"a","b","c"} with "," gives
        // "a,b,c", and an empty array gives "".
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (String s : elements) {
            if (first)
                first = false;
            else
                sb.append(separator);
            sb.append(s);
        }
        return sb.toString();
    }
    
    public static native void onDialogCompletes(int id, int errorType, String[] recipients);

    //--- static dialog functions ---
    public static int showGameRequest(final String title, final String message, final String data, final String[] selectedUsers, final int filters, final int actionType) {
    	
    	// The id is returned before the dialog is built. The Runnable keeps this call's id, even
    	// when later calls have changed dialogId by the time it runs.
    	final int id = ++dialogId;
    	
    	ThreadHelper.impl.callOnGLThread(new Runnable() {
    	    @Override
    	    public void run() {
    	    	GameRequestContent.Builder builder = new GameRequestContent.Builder()
    	    		.setTitle(title)
    	    		.setMessage(message)
    	    		.setData(data);
    	    	
    	    	// A filters value of 1 selects APP_USERS and 2 selects APP_NON_USERS. Any other
    	    	// value leaves the builder's filter unset.
    	    	switch (filters) {
	    	    	case 1:
	    	    		builder.setFilters(GameRequestContent.Filters.APP_USERS);
	    	    		break;
	    	    	case 2:
	    	    		builder.setFilters(GameRequestContent.Filters.APP_NON_USERS);
	    	    		break;
    	    	}
    	    	
    	    	GameRequestContent.ActionType actionTypeObj = null;
    	    	
    	    	// An actionType of 1 maps to SEND and 2 maps to ASKFOR. Other values leave
    	    	// actionTypeObj null, so no action type is set.
    	    	switch (actionType) {
	    	    	case 1:
	    	    		actionTypeObj = GameRequestContent.ActionType.SEND;
	    	    		break;
	    	    	case 2:
	    	    		actionTypeObj = GameRequestContent.ActionType.ASKFOR;
	    	    		break;
    	    	}
    	    	
    	    	if (actionTypeObj != null) {
    	    		builder.setActionType(actionTypeObj);
    	    	}

    	    	// A null array leaves the recipients unset instead of setting an empty list.
    	    	if (selectedUsers != null) {
    	    		builder.setRecipients(Arrays.asList(selectedUsers));
    	    	}
    	    	
    	    	GameRequestContent content = builder.build();
    	    	GameRequestDialog gameRequestDialog = new GameRequestDialog(ActivityLocator.activity);
    	    	// Registering on the shared callbackManager ties the result to this dialog's id.
    	    	// FacebookService forwards activity results to that manager, which is how the
    	    	// callback is reached.
    	    	gameRequestDialog.registerCallback(FacebookService.callbackManager, new GameRequestResultHandler(id));
    	    	gameRequestDialog.show(content);
    	    }
    	});

    	return id;
    }

    public static int showShare(final String contentTitle, final String contentDescription, final String contentUrl, final String imageUrl, final String actionName, final String objectName, final String objectType) {
    	
    	final int id = ++dialogId;
    	
    	// The share dialog is built on the UI thread, while the game request is built on the GL
    	// thread.
    	ThreadHelper.impl.callOnUIThread(new Runnable() {
    	    @Override
    	    public void run() {
    	    	// Builds an Open Graph object from the content fields, wraps it in an action under
    	    	// objectName, and uses the same name as the preview property.
    	    	ShareOpenGraphObject fbObject = new ShareOpenGraphObject.Builder()
	    	        .putString("og:title", contentTitle)
	    	        .putString("og:description", contentDescription)
	    	        .putString("og:url", contentUrl)
	    	        .putString("og:image", imageUrl)
	    	        .putString("og:type", objectType)
	    	        .build();
    	    	
    	    	ShareOpenGraphAction action = new ShareOpenGraphAction.Builder()
		    	    .setActionType(actionName)
		    	    .putObject(objectName, fbObject)
		    	    .build();

	    	    ShareOpenGraphContent content = new ShareOpenGraphContent.Builder()
		    	    .setPreviewPropertyName(objectName)
		    	    .setAction(action)
		    	    .build();
	    	    
    	    	ShareDialog dialog = new ShareDialog(ActivityLocator.activity);
    	    	dialog.registerCallback(FacebookService.callbackManager, new ShareResultHandler(id));
    	    	// Mode.WEB shows the web form of the share dialog.
    	    	dialog.show(content, ShareDialog.Mode.WEB);
    	    }
    	});

    	return id;
    }

    //--- interop classes ---
    static class ShareResultHandler implements FacebookCallback<Sharer.Result> {
    	public int id;
    	
    	public ShareResultHandler(int newId) {
    		id = newId;
    	}
    	
		@Override
		public void onError(FacebookException error) {
			// Share results carry no recipients, so each outcome passes null.
			onDialogCompletes(id, Error_Generic, null);
		}

		@Override
		public void onSuccess(Sharer.Result result) {
			onDialogCompletes(id, Error_None, null);
		}

		@Override
		public void onCancel() {
			onDialogCompletes(id, Error_UserCancel, null);
		}
    }

	static class GameRequestResultHandler implements FacebookCallback<GameRequestDialog.Result> {
    	public int id;
    	
    	public GameRequestResultHandler(int newId) {
    		id = newId;
    	}
    	
    	/**
    	 * Returns null for a null result and for a missing or empty recipient list, so native code
    	 * gets null instead of an empty array.
    	 */
    	private String[] getResultRecipients(GameRequestDialog.Result result) {
            if (result == null) {
                return null;
            }

            List<String> resultRecipients = result.getRequestRecipients();

            if(resultRecipients != null && resultRecipients.size() != 0) {
                return resultRecipients.toArray(new String[resultRecipients.size()]);
            }

            return null;
        }
    	
		@Override
		public void onError(FacebookException error) {
			onDialogCompletes(id, Error_Generic, null);
		}

		@Override
		public void onSuccess(GameRequestDialog.Result result) {
            String[] recipients = getResultRecipients(result);
			onDialogCompletes(id, Error_None, recipients);
		}

		@Override
		public void onCancel() {
			onDialogCompletes(id, Error_UserCancel, null);
		}
    }
	
}
