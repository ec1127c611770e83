/*
 * Operating site variant that adds a strict address accessor. Instances are made through its own
 * builder, which forwards name, bsnr, address and contact fields to MioOperatingSite.
 */
package de.valvitec.mio.impfen.model;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MioProfessionalOperatingSite extends MioOperatingSite {

	public MioProfessionalOperatingSite(@NotNull String name, @Nullable String bsnr, @NotNull MioAddress address, @Nullable String phone, @Nullable String mail, @Nullable String url, @Nullable String fax) {
		super(name, bsnr, address, phone, mail, url, fax);
	}

	@NotNull
	public MioAddress getProfessionalAddress() {
		// Unwraps the inherited optional address and throws IllegalStateException if it is empty,
		// so callers get a MioAddress directly.
		return super.getAddress().orElseThrow(() -> new IllegalStateException("MioProfessionalOperatingSite without address"));
	}

	@NotNull
	public static MioProfessionalOperatingSiteBuilder createBuilderForProfessionalOperatingSite() {
		return new MioProfessionalOperatingSiteBuilder();
	}

	/**
	 * Setters overwrite the stored value and return this; fields never set stay null, including
	 * name and address, which build passes on without checking.
	 */
	public static class MioProfessionalOperatingSiteBuilder {
		private String name;
		private MioAddress address;
		private String bsnr;
		private String fax;
		private String phone;
		private String mail;
		private String url;

		@NotNull
		public MioProfessionalOperatingSiteBuilder name(@NotNull String name) {
			this.name = name;
			return this;
		}

		@NotNull
		public MioProfessionalOperatingSiteBuilder bsnr(@Nullable String bsnr) {
			this.bsnr = bsnr;
			return this;
		}

		@NotNull
		public MioProfessionalOperatingSiteBuilder address(@Nullable MioAddress address) {
			this.address = address;
			return this;
		}

		@NotNull
		public MioProfessionalOperatingSiteBuilder fax(@Nullable String fax) {
			this.fax = fax;
			return this;
		}

		@NotNull
		public MioProfessionalOperatingSiteBuilder phone(@Nullable String phone) {
			this.phone = phone;
			return this;
		}

		@NotNull
		public MioProfessionalOperatingSiteBuilder mail(@Nullable String mail) {
			this.mail = mail;
			return this;
		}

		@NotNull
		public MioProfessionalOperatingSiteBuilder url(@Nullable String url) {
			this.url = url;
			return this;
		}

		@NotNull
		public MioProfessionalOperatingSite build() {
			// The argument order differs from the builder's fields: phone, mail and url come
			// before fax, matching the constructor signature.
			return new MioProfessionalOperatingSite(name, bsnr, address, phone, mail, url, fax);
		}
	}
}
