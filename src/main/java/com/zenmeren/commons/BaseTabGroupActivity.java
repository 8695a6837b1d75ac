package com.zenmeren.commons;

import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.Window;

import java.util.ArrayList;

/**
 * A tab's activity that shows its screens inside itself: startChildActivity shows a child and
 * keeps it on the tab's own back stack; back goes to the previous child.
 */
public class BaseTabGroupActivity extends ActivityGroup {

	private final ArrayList<String> childIds = new ArrayList<String>();

	public void startChildActivity(Intent intent) {
		String id = intent.getComponent() + "#" + childIds.size();
		Window window = getLocalActivityManager().startActivity(id, intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		if (window != null) {
			childIds.add(id);
			setContentView(window.getDecorView());
		}
	}

	@Override
	public void onBackPressed() {
		if (childIds.size() > 1) {
			LocalActivityManager manager = getLocalActivityManager();
			manager.destroyActivity(childIds.remove(childIds.size() - 1), true);
			setContentView(manager.getActivity(childIds.get(childIds.size() - 1)).getWindow().getDecorView());
		} else {
			super.onBackPressed();
		}
	}
}
