/*
 * Holds the saved locals and resume state for AuthViewModel.performLogin. On resume it records the
 * incoming result, sets the top bit of label, and calls performLogin again with null arguments and
 * itself as the continuation.
 */
package app.login;

public final class SignInCodeContinuation extends j5.c_2 {
	public String code;
	public String email;
	public String password;
	public String token;
	public String ticket;
	public Object result;
	public int label;
	public final AuthViewModel owner;

	public SignInCodeContinuation(AuthViewModel owner, j5.c_2 completion) {
		super(completion);
		this.owner = owner;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		this.result = result;
		// Setting the sign bit leaves the lower bits intact: label 2 becomes Integer.MIN_VALUE +
		// 2.
		label = label | Integer.MIN_VALUE;
		return AuthViewModel.performLogin(owner, null, null, null, this);
	}

}
