/*
 * Stand-in for RollViewPager (com.jude.rollviewpager), which no registry serves.
 * The page indicator a RollPagerView shows over its pages.
 */
package com.jude.rollviewpager;

public interface HintView {

    /** Shows one mark per page. */
    void initView(int length);

    void setCurrent(int current);
}
