/*
 * Specialises MioPractitioner for a practitioner whose identifier and specialization are expected
 * to be present. It adds accessors that unwrap those two optional values and fail when either is
 * absent. Its own DoctorBuilder can create the identifier from a bare lanr string. Equality,
 * hashing and text form come unchanged from MioPractitioner, whose exact-class check keeps
 * professionals and plain practitioners apart.
 */
package de.valvitec.mio.impfen.model;

import de.valvitec.mio.impfen.exception.MioCreationException;
import de.valvitec.mio.impfen.exception.MioCreationExceptionType;
import de.valvitec.mio.impfen.fhir.v1x1x0.kbv.valuesets.KBV_VS_MIO_Vaccination_IHEXDS_AuthorSpeciality_Restricted;
import de.valvitec.mio.impfen.fhir.v1x1x0.kbv.valuesets.PractionerIdentifierType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MioProfessional extends MioPractitioner {

	public MioProfessional(@Nullable String namePrefix, @Nullable String nameSuffix, @Nullable String title, @NotNull String firstname, @NotNull String lastname, @Nullable String birthname, @NotNull MioPractitionerId identifier, @Nullable String phone, @Nullable String mail, @Nullable String url, @NotNull KBV_VS_MIO_Vaccination_IHEXDS_AuthorSpeciality_Restricted specialization) {
		super(namePrefix, nameSuffix, title, firstname, lastname, birthname, identifier, phone, mail, url, specialization);
	}

	@NotNull
	public MioPractitionerId getDoctorId() {
		// Unwraps the inherited optional id; an instance built without one fails here with
		// IllegalStateException rather than at construction.
		return super.getId().orElseThrow(() -> new IllegalStateException("id must be present"));
	}

	@NotNull
	public KBV_VS_MIO_Vaccination_IHEXDS_AuthorSpeciality_Restricted getDoctorSpecialization() {
		// A missing specialization is reported as a MioCreationException of type INCONSISTENCY,
		// unlike the IllegalStateException used for a missing id.
		return super.getSpecialization()
				.orElseThrow(() -> new MioCreationException(MioCreationExceptionType.INCONSISTENCY, "Doctor without specialication."));
	}

	@NotNull
	public static DoctorBuilder createDoctorBuilder() {
		return new DoctorBuilder();
	}

	/**
	 * Delegates to MioPractitioner, where getClass is the runtime class, so only two
	 * MioProfessional objects with equal fields compare equal.
	 */
	@Override
	public boolean equals(Object o) {
		return super.equals(o);
	}

	@Override
	public int hashCode() {
		return super.hashCode();
	}

	public static class DoctorBuilder {
		private String firstname;
		private String lastname;
		private String title;
		private String namePrefix;
		private String nameSuffix;
		private String birthname;
		private MioPractitionerId id;
		private String phone;
		private String mail;
		private String url;
		private KBV_VS_MIO_Vaccination_IHEXDS_AuthorSpeciality_Restricted specialization;


		@NotNull
		public DoctorBuilder firstname(@NotNull String firstname) {
			this.firstname = firstname;
			return this;
		}

		@NotNull
		public DoctorBuilder lastname(@NotNull String lastname) {
			this.lastname = lastname;
			return this;
		}

		@NotNull
		public DoctorBuilder title(@Nullable String title) {
			this.title = title;
			return this;
		}

		@NotNull
		public DoctorBuilder namePrefix(@Nullable String prefix) {
			this.namePrefix = prefix;
			return this;
		}

		@NotNull
		public DoctorBuilder nameSuffix(@Nullable String suffix) {
			this.nameSuffix = suffix;
			return this;
		}

		@NotNull
		public DoctorBuilder birthname(@Nullable String birthname) {
			this.birthname = birthname;
			return this;
		}

		@NotNull
		public DoctorBuilder lanr(@NotNull String lanr) {
			this.id = new MioPractitionerId(lanr, PractionerIdentifierType.LANR);
			return this;
		}

		@NotNull
		public DoctorBuilder id(@NotNull MioPractitionerId id) {
			this.id = id;
			return this;
		}

		@NotNull
		public DoctorBuilder phone(@Nullable String phone) {
			this.phone = phone;
			return this;
		}

		@NotNull
		public DoctorBuilder mail(@Nullable String mail) {
			this.mail = mail;
			return this;
		}

		@NotNull
		public DoctorBuilder url(@Nullable String url) {
			this.url = url;
			return this;
		}

		@NotNull
		public DoctorBuilder specialization(@NotNull KBV_VS_MIO_Vaccination_IHEXDS_AuthorSpeciality_Restricted specialization) {
			this.specialization = specialization;
			return this;
		}

		@NotNull
		public MioProfessional build() {
			return new MioProfessional(namePrefix, nameSuffix, title, firstname, lastname, birthname, id, phone, mail, url, specialization);
		}
	}


	@Override
	public String toString() {
		return super.toString();
	}
}
