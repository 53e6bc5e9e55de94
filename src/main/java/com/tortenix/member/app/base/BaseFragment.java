/*
 * Abstract base for this app's fragments; it adds nothing to ZrqFragment.
 */
package com.tortenix.member.app.base;

import com.tortenix.common.base.ZrqFragment;

public abstract class BaseFragment extends ZrqFragment {

}
