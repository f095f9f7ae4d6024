/*
 * Holds the resume state for AuthViewModel.restorePurchase; on resume it records the result, sets
 * the top bit of label and calls restorePurchase again with itself.
 */
package app.login;

public final class SignInContinuation extends j5.c_2 {
	public boolean needsResult;
	public Object result;
	public int label;
	public final AuthViewModel owner;

	public SignInContinuation(AuthViewModel owner, j5.c_2 completion) {
		super(completion);
		this.owner = owner;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		this.result = result;
		// Setting the sign bit keeps the lower bits: label 1 becomes Integer.MIN_VALUE + 1.
		label = label | Integer.MIN_VALUE;
		return AuthViewModel.restorePurchase(owner, null, false, this);
	}

}
