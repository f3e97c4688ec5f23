package com.draneren.block.resource.mcpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.evvefen.citycastlemaps.MainAc;

import org.junit.Test;

public class StartTest extends AppTest {
    @Test
    public void splashHandsOnToMainWhichShowsItsList() throws Exception {
        maps(map(1, "Adventure", "Stone Keep", "Alex", "1234"));
        Intent next = startSplash();
        assertEquals(MainAc.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        MainAc main = startMain(next);
        assertEquals(1, MapStore.loadedMaps.size());
    }
}
