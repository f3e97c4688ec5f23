package com.evvefen.citycastlemaps;

import com.draneren.block.resource.mcpe.SplashActivity;

/**
 * All splash behaviour comes from SplashActivity. This class only gives it a name in this
 * package.
 */
public class SplashAc extends SplashActivity {
}
