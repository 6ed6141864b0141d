/*
 * Checks that the manifest declares exactly one launcher activity and that it is MainViewActivity.
 * Starting that activity must give an application of type MyApplication, the very object
 * MyApplication.getAppContext returns, a toolbar titled with app_name and a visible page
 * container.
 */
package com.selravo.wjz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v7.widget.Toolbar;

import com.selravo.wjz.activity.MainViewActivity;
import com.selravo.wjz.activity.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /** The launcher of the manifest starts through MyApplication and shows the titled main screen. */
    @Test
    public void launcherShowsMainScreen() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
        // Exactly one match is required, so that the start screen cannot depend on the order in
        // which several launcher entries resolve.
        assertEquals(1, found.size());
        Class<?> launcher = Class.forName(found.get(0).activityInfo.name);
        assertSame(MainViewActivity.class, launcher);

        MainViewActivity activity = Robolectric.buildActivity(MainViewActivity.class).setup().get();
        assertTrue(activity.getApplication() instanceof MyApplication);
        // assertSame requires the static context to be the same application instance, not merely
        // an equal object.
        assertSame(activity.getApplication(), MyApplication.getAppContext());
        Toolbar toolbar = activity.findViewById(R.id.common_toolbar);
        assertEquals(activity.getString(R.string.app_name), toolbar.getTitle().toString());
        // isShown holds only when the container and every one of its ancestors are visible.
        assertTrue(activity.findViewById(R.id.ly_page_container).isShown());
    }
}
