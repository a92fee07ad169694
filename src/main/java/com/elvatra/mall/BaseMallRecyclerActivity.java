package com.elvatra.mall;

import com.elvatra.petk.base.BaseRecyclerActivity;

/**
 * Base of the mall list screens: the common list base (activity_base_list with mRecyclerView,
 * paging, pull to refresh).
 */
public class BaseMallRecyclerActivity extends BaseRecyclerActivity {
}
