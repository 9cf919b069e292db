package com.by.yuquan.app.shopinfo;

/**
 * The goods share screen under its own name and binding (ShareActivityV3_2_ViewBinding binds the
 * same views); everything it does is ShareActivity_2's.
 */
public class ShareActivityV3_2 extends ShareActivity_2 {
}
