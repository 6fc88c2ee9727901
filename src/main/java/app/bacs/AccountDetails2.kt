/*
 * Carries an email, account name, sort code and account number into BacsMandateViewModel.
 */
package app.bacs

data class AccountDetails2(
    val email: String,
    val nameOnAccount: String,
    val sortCode: String,
    val accountNumber: String,
) {
    /**
     * The printed form starts with "Args(" rather than the class name and includes all four
     * fields.
     */
    override fun toString(): String =
        "Args(email=$email, nameOnAccount=$nameOnAccount, sortCode=$sortCode, accountNumber=$accountNumber)"
}
