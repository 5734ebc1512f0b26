/*
 * Tests that the tips screen builds a pager of five pages whose circle indicator drives the
 * current page, and that the pages are laid out again after the activity is recreated.
 */
package com.telvonor.phonebattery;

import static org.junit.Assert.*;

import android.support.v4.view.ViewPager;

import com.viewpagerindicator.CirclePageIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainTipsFragmentActivityTest {

	@Test
	public void showsFiveTipPagesWithTheIndicator() {
		MainTipsFragmentActivity tips = Robolectric.setupActivity(MainTipsFragmentActivity.class);
		ViewPager pager = (ViewPager) tips.findViewById(R.id.pager);
		assertEquals(5, pager.getAdapter().getCount());
		assertTrue(pager.getChildCount() > 0);
		CirclePageIndicator indicator = (CirclePageIndicator) tips.findViewById(R.id.indicator);
		// Setting the indicator must move the pager to the same index, so the two share the
		// current item.
		indicator.setCurrentItem(4);
		assertEquals(4, pager.getCurrentItem());
	}

	@Test
	public void tipPagesComeBackWhenTheSystemRecreatesTheScreen() {
		ActivityController<MainTipsFragmentActivity> controller = Robolectric.buildActivity(MainTipsFragmentActivity.class).setup();
		// recreate destroys the activity and builds it again from saved state; a child count above
		// zero shows the pager got its pages back.
		controller.recreate();
		ViewPager pager = (ViewPager) controller.get().findViewById(R.id.pager);
		assertTrue(pager.getChildCount() > 0);
	}
}
