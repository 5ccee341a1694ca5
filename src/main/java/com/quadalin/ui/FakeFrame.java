package com.quadalin.ui;

import com.quadalin.annotation.InternalApi;
import com.quadalin.runtime.RuntimeUIConstants;

import java.awt.Frame;
import java.awt.HeadlessException;

/**
 * Undecorated frame with the application window icons, used to represent a parent window.
 * 
 */
@Deprecated
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
public class FakeFrame extends Frame {
    @Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public FakeFrame() throws HeadlessException {
        super();
        // setUndecorated is only allowed before the frame becomes displayable, so it must stay
        // here, ahead of any pack or show.
        setUndecorated(true);
        setIconImages(RuntimeUIConstants.getWindowIcons());
    }
}
