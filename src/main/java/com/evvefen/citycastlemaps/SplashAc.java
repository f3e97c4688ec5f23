package com.evvefen.citycastlemaps;

import com.draneren.block.resource.mcpe.BaseSplashActivity;

/**
 * All splash behaviour comes from BaseSplashActivity. This class only gives it a name in this
 * package.
 */
public class SplashAc extends BaseSplashActivity {
}
