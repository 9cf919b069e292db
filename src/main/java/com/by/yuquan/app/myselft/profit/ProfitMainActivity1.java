package com.by.yuquan.app.myselft.profit;

/**
 * The income screen under its own binding (ProfitMainActivity1_ViewBinding); everything else is
 * ProfitMainActivity's.
 */
public class ProfitMainActivity1 extends ProfitMainActivity {
}
