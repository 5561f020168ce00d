/*
 * Prints a text outline of the categories screen and asserts nothing, so the test passes whenever
 * the screen starts. For each attached grid row it prints either the slider, with its page count
 * and each redirection entry's name and image, or a category card's title. After the rows it
 * prints the no-category text if the empty view is visible, and the latest alert's message if one
 * was shown.
 */
package com.valnoren.LataSongs;

import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valnoren.LataSongs.model.RedirectionModel;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The start: launches the app's first screen against the stand-in servers and prints what it
 * shows. Run with: mvn -q test -Dtest=LaunchApp
 */
public class LaunchApp extends AppRun {

    @Test
    public void start() throws Exception {
        AllListsOfCategoriesActivity screen = categories();
        RecyclerView grid = screen.categoriesList;
        System.out.println("Categories screen of " + screen.getString(R.string.app_name) + ":");
        for (int i = 0; i < grid.getChildCount(); i++) {
            ViewPager slider = grid.getChildAt(i).findViewById(R.id.viewpager);
            TextView title = grid.getChildAt(i).findViewById(R.id.menuTitle);
            // A row holds either the viewpager or a menuTitle. A row with neither is not printed.
            if (slider != null) {
                System.out.println("  slider, " + slider.getAdapter().getCount() + " pages:");
                // The names and images come from the screen's stringArrayListRedirection list, not
                // from the pager's adapter, which supplies only the count.
                for (Object entry : screen.stringArrayListRedirection) {
                    RedirectionModel page = (RedirectionModel) entry;
                    System.out.println("    " + page.name + "  " + page.appImage);
                }
            } else if (title != null) {
                System.out.println("  category card: " + title.getText());
            }
        }
        if (screen.emptyView.getVisibility() == View.VISIBLE) {
            System.out.println("  " + screen.getString(R.string.no_category));
        }
        if (ShadowAlertDialog.getLatestAlertDialog() != null) {
            System.out.println("  alert: " + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        }
    }
}
