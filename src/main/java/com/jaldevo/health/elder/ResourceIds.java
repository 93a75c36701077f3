package com.jaldevo.health.elder;

// Medals of the points leaderboard, for ranks 1 to 3.
public class ResourceIds {

    public static final int[] MEDAL_ICONS = {R.drawable.icon_medal_1, R.drawable.icon_medal_2, R.drawable.icon_medal_3};

}
