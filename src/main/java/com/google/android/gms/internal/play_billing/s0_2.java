package com.google.android.gms.internal.play_billing;

/**
 * Own base merged under this name: a requested plan change, one of ProductChangeNew (no purchase
 * to replace), ProductChangeReplace (switch an existing purchase) or ProductChangeSame (the plan
 * already held).
 */
public abstract class s0_2 {
}
