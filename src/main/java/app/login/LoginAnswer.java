/*
 * Immutable result of one login attempt. It holds the username, password and method, which are
 * required, plus an optional server response and an optional error. Equality covers all five
 * fields, and hashing folds them in the same order as equality.
 */
package app.login;

import kotlin.jvm.internal.Intrinsics;

import com.fenlano.app.data.model.response.StatusResponseModel;

public final class LoginAnswer {
   public final String username;
   public final String password;
   public final StatusResponseModel response;
   public final Throwable error;
   public final String method;

   /**
    * Username, password and method are rejected if null, while response and error may be null. The
    * error is accepted as an Exception but stored as a Throwable.
    */
   public LoginAnswer(String username, String password, StatusResponseModel response, Exception error, String method) {
      Intrinsics.checkNotNullParameter(username, "username");
      Intrinsics.checkNotNullParameter(password, "password");
      Intrinsics.checkNotNullParameter(method, "method");
      this.username = username;
      this.password = password;
      this.response = response;
      this.error = error;
      this.method = method;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof LoginAnswer)) {
         return false;
      } else {
         LoginAnswer answer = (LoginAnswer)other;
         if (!Intrinsics.areEqual(this.username, answer.username)) {
            return false;
         } else if (!Intrinsics.areEqual(this.password, answer.password)) {
            return false;
         } else if (!Intrinsics.areEqual(this.response, answer.response)) {
            return false;
         } else if (!Intrinsics.areEqual(this.error, answer.error)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.method, answer.method);
         }
      }
   }

   @Override
   public final int hashCode() {
      // Builds ((((u*31 + p)*31 + r)*31 + e)*31) + m, where null response or error adds 0. With
      // string hashes u=1, p=2, m=3 and no response or error, the steps are 31, 1023, 31713 and
      // 983103, for a result of 983106. Int overflow wraps silently.
      int hash = this.username.hashCode() * 31;
      int withPassword = (hash + this.password.hashCode()) * 31;
      StatusResponseModel response = this.response;
      int withResponse = (withPassword + (response == null ? 0 : response.hashCode())) * 31;
      Throwable error = this.error;
      int withError = (withResponse + (error != null ? error.hashCode() : 0)) * 31;
      return this.method.hashCode() + withError;
   }

   @Override
   public final String toString() {
      // The text form starts with "Answer(" instead of the class name.
      return new StringBuilder("Answer(username=").append(this.username).append(", password=").append(this.password).append(", response=").append(this.response).append(", error=")
            .append(this.error).append(", method=").append(this.method).append(")").toString();
   }
}
