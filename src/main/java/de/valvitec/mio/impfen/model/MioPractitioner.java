/*
 * Immutable value object holding a practitioner's name parts, an optional identifier, contact data
 * and a specialization, and implementing IMioNamedPerson. Every field is filled once through the
 * constructor, usually by the nested PractitionerBuilder, whose setters record values and whose
 * build passes them in order to the constructor. Getters wrap each nullable field in Optional, so
 * callers never receive null from them, while firstname and lastname are returned directly. equals
 * and hashCode cover all eleven fields, so instances can serve as map keys or set elements.
 */
package de.valvitec.mio.impfen.model;

import de.valvitec.mio.impfen.fhir.v1x1x0.kbv.valuesets.KBV_VS_MIO_Vaccination_IHEXDS_AuthorSpeciality_Restricted;

import java.util.Objects;
import java.util.Optional;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MioPractitioner implements IMioNamedPerson {
	@Nullable
	private final String namePrefix;
	@Nullable
	private final String nameSuffix;
	@Nullable
	private final String title;
	@NotNull
	private final String firstname;
	@NotNull
	private final String lastname;
	@Nullable
	private final String birthname;
	@Nullable
	private final MioPractitionerId id;
	@Nullable
	private final String phone;
	@Nullable
	private final String mail;
	@Nullable
	private final String url;
	@Nullable
	private final KBV_VS_MIO_Vaccination_IHEXDS_AuthorSpeciality_Restricted specialization;

	public MioPractitioner(@Nullable String namePrefix, @Nullable String nameSuffix, @Nullable String title, @NotNull String firstname, @NotNull String lastname, @Nullable String birthname, @Nullable MioPractitionerId id, @Nullable String phone, @Nullable String mail, @Nullable String url, @Nullable KBV_VS_MIO_Vaccination_IHEXDS_AuthorSpeciality_Restricted specialization) {
		this.namePrefix = namePrefix;
		this.nameSuffix = nameSuffix;
		this.title = title;
		this.firstname = firstname;
		this.lastname = lastname;
		this.birthname = birthname;
		this.id = id;
		this.phone = phone;
		this.mail = mail;
		this.url = url;
		this.specialization = specialization;
	}

	@Override
	@NotNull
	public Optional<String> getNamePrefix() {
		// Optional.ofNullable turns a missing prefix into Optional.empty(); every optional getter
		// below uses the same pattern.
		return Optional.ofNullable(namePrefix);
	}

	@Override
	@NotNull
	public Optional<String> getNameSuffix() {
		return Optional.ofNullable(nameSuffix);
	}

	@Override
	@NotNull
	public Optional<String> getTitle() {
		return Optional.ofNullable(title);
	}

	@Override
	@NotNull
	public String getFirstname() {
		return this.firstname;
	}

	@Override
	@NotNull
	public String getLastname() {
		return this.lastname;
	}

	@Override
	@NotNull
	public Optional<String> getBirthname() {
		return Optional.ofNullable(birthname);
	}

	@NotNull
	public Optional<MioPractitionerId> getId() {
		return Optional.ofNullable(id);
	}

	@NotNull
	public Optional<String> getPhone() {
		return Optional.ofNullable(phone);
	}

	@NotNull
	public Optional<String> getMail() {
		return Optional.ofNullable(mail);
	}

	@NotNull
	public Optional<String> getUrl() {
		return Optional.ofNullable(url);
	}

	@NotNull
	public Optional<KBV_VS_MIO_Vaccination_IHEXDS_AuthorSpeciality_Restricted> getSpecialization() {
		return Optional.ofNullable(specialization);
	}

	@NotNull
	public static PractitionerBuilder createBuilder() {
		return new PractitionerBuilder();
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// The exact-class check means a MioProfessional never equals a MioPractitioner, even with
		// identical field values, and it keeps equals symmetric across the hierarchy.
		if (o == null || getClass() != o.getClass()) return false;
		MioPractitioner doctor = (MioPractitioner) o;
		// firstname and lastname are dereferenced directly because they are expected to be
		// non-null. The other fields use the null-tolerant Objects.equals, and specialization is
		// compared by identity with ==.
		return Objects.equals(namePrefix, doctor.namePrefix) &&
				Objects.equals(nameSuffix, doctor.nameSuffix) &&
				Objects.equals(title, doctor.title) &&
				this.firstname.equals(doctor.firstname) &&
				this.lastname.equals(doctor.lastname) &&
				Objects.equals(birthname, doctor.birthname) &&
				Objects.equals(id, doctor.id) &&
				Objects.equals(phone, doctor.phone) &&
				Objects.equals(mail, doctor.mail) &&
				Objects.equals(url, doctor.url) &&
				this.specialization == doctor.specialization;
	}

	@Override
	public int hashCode() {
		// Hashes exactly the fields that equals compares, so equal objects always get equal hash
		// codes.
		return Objects.hash(namePrefix, nameSuffix, title, this.firstname, this.lastname, birthname, id, phone, mail, url, specialization);
	}

	/**
	 * Mutable builder that is not thread-safe; each setter overwrites the previous value and
	 * returns this for chaining, and fields never set stay null.
	 */
	public static class PractitionerBuilder {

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
		public PractitionerBuilder firstname(@NotNull String firstname) {
			this.firstname = firstname;
			return this;
		}

		@NotNull
		public PractitionerBuilder lastname(@NotNull String lastname) {
			this.lastname = lastname;
			return this;
		}

		@NotNull
		public PractitionerBuilder title(@Nullable String title) {
			this.title = title;
			return this;
		}

		@NotNull
		public PractitionerBuilder namePrefix(@Nullable String prefix) {
			this.namePrefix = prefix;
			return this;
		}

		@NotNull
		public PractitionerBuilder nameSuffix(@Nullable String suffix) {
			this.nameSuffix = suffix;
			return this;
		}

		@NotNull
		public PractitionerBuilder birthname(@Nullable String birthname) {
			this.birthname = birthname;
			return this;
		}

		@NotNull
		public PractitionerBuilder id(@Nullable MioPractitionerId id) {
			this.id = id;
			return this;
		}

		@NotNull
		public PractitionerBuilder phone(@Nullable String phone) {
			this.phone = phone;
			return this;
		}

		@NotNull
		public PractitionerBuilder mail(@Nullable String mail) {
			this.mail = mail;
			return this;
		}

		@NotNull
		public PractitionerBuilder url(@Nullable String url) {
			this.url = url;
			return this;
		}

		@NotNull
		public PractitionerBuilder specialization(@NotNull KBV_VS_MIO_Vaccination_IHEXDS_AuthorSpeciality_Restricted specialization) {
			this.specialization = specialization;
			return this;
		}

		@NotNull
		public MioPractitioner build() {
			return new MioPractitioner(namePrefix, nameSuffix, title, firstname, lastname, birthname, id, phone, mail, url, specialization);
		}
	}


	@Override
	public String toString() {
		// Null fields still print inside quotes, for example an absent prefix shows as
		// namePrefix='null'; specialization is printed unquoted through its own toString.
		return "MioPractitioner{" +
				"namePrefix='" + namePrefix + '\'' +
				", nameSuffix='" + nameSuffix + '\'' +
				", title='" + title + '\'' +
				", firstname='" + firstname + '\'' +
				", lastname='" + lastname + '\'' +
				", birthname='" + birthname + '\'' +
				", id='" + id + '\'' +
				", phone='" + phone + '\'' +
				", mail='" + mail + '\'' +
				", url='" + url + '\'' +
				", specialization=" + specialization +
				'}';
	}
}
