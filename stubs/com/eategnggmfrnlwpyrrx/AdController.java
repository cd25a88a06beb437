// Stand-in for the Leadbolt ad SDK, which no registry serves: there is no ad network here, so no ad ever loads.
package com.eategnggmfrnlwpyrrx;

import android.app.Activity;

public class AdController {

	public AdController(Activity activity, String sectionId) {
	}

	public void loadAd() {
	}

}
