package com.quadalin.ui;

import com.quadalin.annotation.InternalApi;

import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Class used to maintain list of visibility components.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class VisibilityGroup
{
	/**
	 * Maps visibility components to their wrappers.
	 */
	private Map<VisibilityComponent, VisibilityComponentWrapper> mWrappers;

	/**
	 * Maps child groups of this group to their wrappers.
	 */
	private Map<VisibilityGroup, VisibilityComponentWrapper> mChildren;
	/**
	 * Set only when a parent group's updateChildren passes state down. Once it is true, update
	 * writes both enabled and visible states even while the skip flags still hold.
	 */
	private boolean mParentExists;
	/**
	 * Parent states start true, so a group that has no parent places no restriction on its
	 * components.
	 */
	private boolean mParentEnabled = true;
	private boolean mParentVisible = true;
	/**
	 * Skip flags start true, so a group with no group ids ignores membership. The first addEnabled
	 * or addVisible clears the matching flag unless setSkipEnable or setSkipVisible was called
	 * first; after that, the explicit choice wins.
	 */
	private boolean mSkipEnable = true;
	private boolean mSkipVisible = true;
	private boolean mSkipEnableSet;
	private boolean mSkipVisibleSet;
	/**
	 * Defaults to group id 0 until setActiveGroup is called.
	 */
	private int mActiveGroup;

	/**
	 * constructs new VisibilityGroup
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public VisibilityGroup()
	{
		// Hashtable rejects null keys, so a null component or child group throws
		// NullPointerException. Each component keeps one wrapper, and repeated adds accumulate
		// group ids in it.
		mWrappers = new Hashtable<>();
		mChildren = new Hashtable<>();
	}

	/**
	 * Returns visibility wrapper asociated with given visibility component. If it's not found
	 * constructs and return new one.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	protected VisibilityComponentWrapper getWrapper(VisibilityComponent component)
	{
		VisibilityComponentWrapper wrapper = mWrappers.get(component);
		if (wrapper == null) {
			wrapper = new VisibilityComponentWrapper();
			mWrappers.put(component, wrapper);
		}
		return wrapper;
	}

	/**
	 * Returns wrapper for given child group. If it's not found constructs and returns new one.
	 * @param group child group
	 * @return child wrapper.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	protected VisibilityComponentWrapper getChild(VisibilityGroup group)
	{
		VisibilityComponentWrapper wrapper = mChildren.get(group);
		if (wrapper == null) {
			wrapper = new VisibilityComponentWrapper();
			mChildren.put(group, wrapper);
		}
		return wrapper;
	}

	/**
	 * Add group id for component visibility. If some components has no group visibility id than
	 * it will be invisible in all groups
	 *
	 * @param component Visibility component
	 * @param group group id
	 * @see VisibilityGroup#addEnabled
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void addVisible(VisibilityComponent component, int group)
	{
		getWrapper(component).addVisible(group);
		setVisibleAdded();
	}

	/**
	 * Add group id for component enabling. If some components has no group enable id than
	 * it will be disabled in all groups.
	 *
	 * @param component Visibility component
	 * @param group group id
	 * @see VisibilityGroup#addVisible
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void addEnabled(VisibilityComponent component, int group)
	{
		getWrapper(component).addEnabled(group);
		setEnableAdded();
	}

	/**
	 * Add child group.
	 *
	 * @param childGroup Visibility group which is child for this group.
	 * @param group group id
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void addChild(VisibilityGroup childGroup, int group)
	{
		// A child gets the same id for visibility and enabling. The skip flags of this group are
		// left untouched, so children alone never switch membership checks on.
		getChild(childGroup).addVisible(group);
		getChild(childGroup).addEnabled(group);
	}

	/**
	 * Set given component to be visible in all groups.
	 *
	 * @param component visibility component
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void setVisibleAll(VisibilityComponent component)
	{
		getWrapper(component).setVisibleAll();
	}

	/**
	 * Set given component to be enable in all groups.
	 *
	 * @param component visibility component
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void setEnabledAll(VisibilityComponent component)
	{
		getWrapper(component).setEnabledAll();
	}

	/**
	 * No update here; updateChildren calls update on the child right after.
	 */
	private void setParentState(boolean enabled, boolean visible)
	{
		mParentEnabled = enabled;
		mParentVisible = visible;
		mParentExists = true;
	}

	/**
	 * Sets active group form which components state should be copied to components.
	 *
	 * @param group active group
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void setActiveGroup(int group)
	{
		// Of the public setters, only this one applies state. Add methods and skip setters take
		// effect at the next update.
		mActiveGroup = group;
		update();
	}

	/**
	 * Sets whether group membership is ignored when enabling components.
	 *
	 * @param skip skip flag
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void setSkipEnable(boolean skip)
	{
		mSkipEnable = skip;
		mSkipEnableSet = true;
	}

	/**
	 * Sets whether group membership is ignored in component visibility.
	 * @param skip skip flag
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void setSkipVisible(boolean skip)
	{
		mSkipVisible = skip;
		mSkipVisibleSet = true;
	}

	private void setEnableAdded()
	{
		if (!mSkipEnableSet) {
			mSkipEnable = false;
		}
	}

	private void setVisibleAdded()
	{
		if (!mSkipVisibleSet) {
			mSkipVisible = false;
		}
	}

	/**
	 * Passes state of this group to child groups and updates them.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	protected void updateChildren()
	{
		Map.Entry entry = null;
		// Recurses through the child groups, so a group must never be reachable from itself.
		for (Iterator i = mChildren.entrySet().iterator(); i.hasNext(); ) {
			entry = (Map.Entry) i.next();
			((VisibilityGroup) entry.getKey()).setParentState(
				mParentEnabled && (mSkipEnable || ((VisibilityComponentWrapper) entry.getValue()).isInEnabled(mActiveGroup)),
				mParentVisible && (mSkipVisible || ((VisibilityComponentWrapper) entry.getValue()).isInVisible(mActiveGroup)));
			((VisibilityGroup) entry.getKey()).update();
		}
	}

	/**
	 * Update visibility components contained in this group.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void update()
	{
		Map.Entry entry = null;
		for (Iterator i = mWrappers.entrySet().iterator(); i.hasNext(); ) {
			entry = (Map.Entry) i.next();
			// A root group whose enable skip flag is still set leaves the component's enabled
			// state untouched instead of forcing it on. Example: active group 2, component enabled
			// in {1, 2}, parent enabled gives enabled. Active group 3 gives disabled. A disabled
			// parent disables it whatever its groups are.
			if (!mSkipEnable || mParentExists) {
				((VisibilityComponent) entry.getKey()).setEnabled(
					mParentEnabled && (mSkipEnable || ((VisibilityComponentWrapper) entry.getValue()).isInEnabled(mActiveGroup)));
			}
			if (!mSkipVisible || mParentExists) {
				((VisibilityComponent) entry.getKey()).setVisible(
					mParentVisible && (mSkipVisible || ((VisibilityComponentWrapper) entry.getValue()).isInVisible(mActiveGroup)));
			}
		}
		// Runs after this group's own components, with the same active group and skip flags used
		// for the children's state.
		updateChildren();
	}

	/**
	 * Wrapper for component that contains visible and enable flags.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public static class VisibilityComponentWrapper
	{

		/**
		 * Sets stay null until the first id is added; null means member of no group.
		 */
		private Set<Integer> mVisibleGroups;
		private Set<Integer> mEnabledGroups;

		/**
		 * When set, these override the id sets and are never cleared.
		 */
		private boolean mVisibleAll;
		private boolean mEnabledAll;

		/**
		 * Creates new component wrapper.
		 *
		 */
		@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
		@Deprecated
		protected VisibilityComponentWrapper()
		{
		}

		/**
		 * Adds given group id to visible groups list.
		 *
		 * @param group id
		 */
		@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
		@Deprecated
		public void addVisible(int group)
		{
			if (mVisibleGroups == null) {
				mVisibleGroups = new HashSet<>();
			}
			mVisibleGroups.add(group);
		}

		/**
		 * Adds given group id to enable groups list for component.
		 *
		 * @param group group id
		 */
		@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
		@Deprecated
		public void addEnabled(int group)
		{
			if (mEnabledGroups == null) {
				mEnabledGroups = new HashSet<>();
			}
			mEnabledGroups.add(group);
		}

		/**
		 * Returns true if this component is visible in given group.
		 *
		 * @param group active group.
		 */
		@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
		@Deprecated
		public boolean isInVisible(int group)
		{
			if (mVisibleAll) {
				return true;
			}
			if (mVisibleGroups == null) {
				return false;
			}
			return mVisibleGroups.contains(group);
		}

		/**
		 * Returns true if this component is in enabled group.
		 *
		 * @param group active group.
		 */
		@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
		@Deprecated
		public boolean isInEnabled(int group)
		{
			if (mEnabledAll) {
				return true;
			}
			if (mEnabledGroups == null) {
				return false;
			}
			return mEnabledGroups.contains(group);
		}

		/**
		 * Sets visible flag of this component to true thus making this component visible in all groups.
		 */
		@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
		@Deprecated
		public void setVisibleAll()
		{
			mVisibleAll = true;
		}

		/**
		 * Sets enabled flag of this component to true thus making this component enabled in all groups.
		 */
		@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
		@Deprecated
		public void setEnabledAll()
		{
			mEnabledAll = true;
		}

	}
}
