package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AppOpenAdTest extends RunningApp
{
    @Test
    public void adLoadedJustAfterTheStartIsShownOnceAndTheNextIsHeld()
    {
        // The start ran the main looper: the load, its show, the dismissal and the next load.
        assertEquals(1, CJni.startAdShowed);
        assertTrue(CJni.giveEmpty.isCheckedAvailable());
        assertEquals(1, count("#####Will show ad."));
    }
}
