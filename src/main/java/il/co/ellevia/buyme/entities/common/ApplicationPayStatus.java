/*
 * Immutable value holding one int that Gson maps to the JSON name googlePay; it is set only
 * through the constructor.
 */
package il.co.ellevia.buyme.entities.common;

import com.google.gson.annotations.SerializedName;

public final class ApplicationPayStatus {

	@SerializedName("googlePay")
	private final int googlePay;
	
	public ApplicationPayStatus(int googlePay) {
		super();
		this.googlePay = googlePay;
	}

	public final int getGooglePay() {
		return googlePay;
	}

	
}
