package com.elvatra.mall;

import com.elvatra.petk.base.BaseActivity;

/**
 * Base of the mall screens: the common activity base (injection, title bar, onBtnClick).
 */
public class BaseMallActivity extends BaseActivity {
}
