package com.fenlano.app.data.model.response;

import C3.b_2;

import x4.i_2;

/**
 * Offer data; daysLeft is boxed so an absent value stays null rather than 0.
 */
public class WinBackModel {
    @b_2("play_tag")
    @i_2(name = "play_tag")
    public String playTag;

    @b_2("days_left")
    @i_2(name = "days_left")
    public Integer daysLeft;

    @b_2("trial_ends")
    @i_2(name = "trial_ends")
    public String trialEnds;

    public String segment;
}
