/*
 * Holds a vaccination whose attester must be a doctor mandant, narrowing the attester that
 * MioUntrustedVaccination types as any MioMandant. The private constructor takes a
 * MioDoctorMandant attester and hands it to the superclass, so the overriding getAttester can cast
 * the inherited value back. Instances come only from MioTrustedVaccinationBuilder, which collects
 * fields through chained setters and passes them unchecked to that constructor in build.
 */
package de.valvitec.mio.impfen.model;

import de.valvitec.mio.impfen.fhir.v1x1x0.kbv.valuesets.KBV_VS_MIO_Vaccination_Entry_Type;

import java.time.LocalDate;
import java.util.List;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MioTrustedVaccination extends MioUntrustedVaccination {


	/**
	 * Private, so the builder is the only way in; the parameter type keeps any non-null attester
	 * stored by the superclass a MioDoctorMandant.
	 */
	private MioTrustedVaccination(@NotNull String id,
								  @NotNull MioVaccine mioVaccine,
								  @NotNull LocalDate vaccinationDate,
								  @NotNull MioDoctorMandant enterer,
								  @NotNull MioDoctorMandant attester,
								  @Nullable String charge,
								  @Nullable List<String> notes,
								  @Nullable LocalDate nextVaccinationDate,
								  @NotNull KBV_VS_MIO_Vaccination_Entry_Type entryType
	) {
		super(id, mioVaccine, vaccinationDate, enterer, attester, charge, notes, nextVaccinationDate, entryType);
	}

	@Override
	@NotNull
	public MioDoctorMandant getAttester() {
		// The cast holds because the sole constructor only accepts a MioDoctorMandant attester.
		return (MioDoctorMandant) super.getAttester();
	}

	@NotNull
	public static MioTrustedVaccinationBuilder createMioTrustedVaccinationBuilder() {
		return new MioTrustedVaccinationBuilder();
	}


	public static class MioTrustedVaccinationBuilder {
		/**
		 * A fresh random UUID is drawn once per builder, so two builds from the same builder share
		 * one id unless id() is called between them.
		 */
		private String id = UUID.randomUUID().toString();
		private MioVaccine mioVaccine;
		private LocalDate vaccinationDate;
		/**
		 * Default used when entryType() is never called; calling it with null replaces this
		 * default with null.
		 */
		private KBV_VS_MIO_Vaccination_Entry_Type entryType = KBV_VS_MIO_Vaccination_Entry_Type.DIGITAL_AND_VACCINATION_CARD;
		private String charge;
		private List<String> notes;
		private MioDoctorMandant enterer;
		private MioDoctorMandant attester;
		private LocalDate nextVaccinationDate;

		public MioTrustedVaccinationBuilder() {
		}

		@NotNull
		public MioTrustedVaccinationBuilder id(@NotNull String id) {
			this.id = id;
			return this;
		}

		@NotNull
		public MioTrustedVaccinationBuilder vaccine(@NotNull MioVaccine mioVaccine) {
			this.mioVaccine = mioVaccine;
			return this;
		}

		@NotNull
		public MioTrustedVaccinationBuilder entryType(@Nullable KBV_VS_MIO_Vaccination_Entry_Type entryType) {
			this.entryType = entryType;
			return this;
		}

		@NotNull
		public MioTrustedVaccinationBuilder charge(@Nullable String charge) {
			this.charge = charge;
			return this;
		}

		@NotNull
		public MioTrustedVaccinationBuilder note(@Nullable List<String> notes) {
			this.notes = notes;
			return this;
		}

		@NotNull
		public MioTrustedVaccinationBuilder vaccinationDate(@NotNull LocalDate vaccinationDate) {
			this.vaccinationDate = vaccinationDate;
			return this;
		}

		@NotNull
		public MioTrustedVaccinationBuilder nextVaccinationDate(@Nullable LocalDate nextVaccinationDate) {
			this.nextVaccinationDate = nextVaccinationDate;
			return this;
		}

		@NotNull
		public MioTrustedVaccinationBuilder enterer(@Nullable MioDoctorMandant enterer) {
			this.enterer = enterer;
			return this;
		}

		@NotNull
		public MioTrustedVaccinationBuilder attester(@Nullable MioDoctorMandant attester) {
			this.attester = attester;
			return this;
		}


		@NotNull
		public MioTrustedVaccination build() {
			return new MioTrustedVaccination(
					this.id,
					this.mioVaccine,
					this.vaccinationDate,
					this.enterer,
					this.attester,
					this.charge,
					this.notes,
					this.nextVaccinationDate,
					this.entryType
			);
		}

	}
}
