/*
 * Handles clicks on onboarding buttons by action code. ACTION_TYPE_SEARCH_APPS opens
 * SearchActivity, marked as not coming from the widget and with
 * FLAG_ACTIVITY_RESET_TASK_IF_NEEDED, then finishes the onboarding activity. Any other code opens
 * the home screen and leaves the activity running.
 */
package app.widget.onboarding;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;

import com.norbedor.onboarding.OnboardingActivity;
import com.norbedor.search.SearchActivity;

public final class OnboardingClickListener implements View.OnClickListener {

    static final int ACTION_TYPE_SEARCH_APPS = 0;

    public final int action;

    @NonNull
    public final OnboardingActivity activity;

    public OnboardingClickListener(@NonNull OnboardingActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case ACTION_TYPE_SEARCH_APPS: {
                final int state = OnboardingActivity.DEFAULT_FLAGS;
                final int flags = SearchActivity.DEFAULT_FLAGS;
                final Intent intent = new Intent(activity, SearchActivity.class);
                intent.putExtra("EXTRA_IS_FROM_WIDGET", false);
                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                activity.startActivity(intent);
                // Finishing removes onboarding from the back stack, so going back from search does
                // not return to it.
                activity.finish();
                break;
            }
            default: {
                final int state = OnboardingActivity.DEFAULT_FLAGS;
                activity.startActivity(
                        new Intent(Intent.ACTION_MAIN)
                                .addCategory(Intent.CATEGORY_HOME));
            }
        }
    }
}
