/*
 * Immutable record of a prior disease: which disease it was, when it occurred and when it was
 * recorded, optionally who recorded it and in which age group, the source of the information, and
 * a free-text note. Instances come from the nested Builder, which collects values and hands them
 * to the constructor in one call, and the getters expose nullable fields as Optional. No equals or
 * hashCode is declared, so two instances are equal only when they are the same object.
 */
package de.valvitec.mio.impfen.model;

import de.valvitec.mio.impfen.fhir.v1x1x0.kbv.valuesets.KBV_VS_MIO_Vaccination_Prior_Disease;
import de.valvitec.mio.impfen.fhir.v1x1x0.kbv.valuesets.KBV_VS_MIO_Vaccination_Source_of_Information;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Optional;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MioPrecondition {

	@NotNull
	private final KBV_VS_MIO_Vaccination_Prior_Disease disease;
	@Nullable
	private final MioProfessionalMandant recorder;
	@Nullable
	private final LocalDate occurenceDate;
	@NotNull
	private final LocalDateTime recordedDate;
	@Nullable
	private final MioAgeGroup ageGroup;
	@Nullable
	private final String note;
	@NotNull
	private final KBV_VS_MIO_Vaccination_Source_of_Information sourceOfInformation;

	/**
	 * The parameter order differs from the field order because sourceOfInformation comes before
	 * note, and build depends on this order when it forwards its values.
	 */
	public MioPrecondition(@NotNull KBV_VS_MIO_Vaccination_Prior_Disease disease, @Nullable MioProfessionalMandant recorder, @Nullable LocalDate occurence, @NotNull LocalDateTime recordedDate, @Nullable MioAgeGroup ageGroup, @NotNull KBV_VS_MIO_Vaccination_Source_of_Information sourceOfInformation, @Nullable String note) {
		this.disease = disease;
		this.recorder = recorder;
		this.occurenceDate = occurence;
		this.recordedDate = recordedDate;
		this.ageGroup = ageGroup;
		this.sourceOfInformation = sourceOfInformation;
		this.note = note;
	}

	@NotNull
	public Optional<MioProfessionalMandant> getRecorder() {
		return Optional.ofNullable(recorder);
	}

	@NotNull
	public KBV_VS_MIO_Vaccination_Prior_Disease getDisease() {
		return disease;
	}

	/**
	 * Reads the field spelled occurenceDate; an absent occurrence date yields Optional.empty().
	 */
	@NotNull
	public Optional<LocalDate> getOccurrenceDate() {
		return Optional.ofNullable(occurenceDate);
	}

	@NotNull
	public LocalDateTime getRecordedDate() {
		return recordedDate;
	}

	@NotNull
	public KBV_VS_MIO_Vaccination_Source_of_Information getSourceOfInformation() {
		return sourceOfInformation;
	}

	@NotNull
	public Optional<MioAgeGroup> getAgeGroup() {
		return Optional.ofNullable(ageGroup);
	}

	@NotNull
	public Optional<String> getNote() {
		return Optional.ofNullable(note);
	}

	@NotNull
	public static Builder createBuilder() {
		return new Builder();
	}

	public static class Builder {
		private KBV_VS_MIO_Vaccination_Prior_Disease disease;
		private MioProfessionalMandant recorder;
		private LocalDate occurrenceDate;
		private LocalDateTime recordedDate;
		private MioAgeGroup ageGroup;
		/**
		 * Defaults to UNKNOWN so that a precondition built without an explicit source still
		 * carries a value; calling sourceOfInformation(null) replaces this default with null.
		 */
		private KBV_VS_MIO_Vaccination_Source_of_Information sourceOfInformation = KBV_VS_MIO_Vaccination_Source_of_Information.UNKNOWN;
		private String note;

		@NotNull
		public Builder disease(@NotNull KBV_VS_MIO_Vaccination_Prior_Disease disease) {
			this.disease = disease;
			return this;
		}

		@NotNull
		public Builder recorder(@Nullable MioProfessionalMandant recorder) {
			this.recorder = recorder;
			return this;
		}

		@NotNull
		public Builder occurrenceDate(@Nullable LocalDate occurrenceDate) {
			this.occurrenceDate = occurrenceDate;
			return this;
		}

		@NotNull
		public Builder recordedDate(@Nullable LocalDateTime recordedDate) {
			this.recordedDate = recordedDate;
			return this;
		}

		@NotNull
		public Builder ageGroup(@Nullable MioAgeGroup ageGroup) {
			this.ageGroup = ageGroup;
			return this;
		}

		@NotNull
		public Builder sourceOfInformation(@Nullable KBV_VS_MIO_Vaccination_Source_of_Information sourceOfInformation) {
			this.sourceOfInformation = sourceOfInformation;
			return this;
		}

		@NotNull
		public Builder note(@Nullable String note) {
			this.note = note;
			return this;
		}

		@NotNull
		public MioPrecondition build() {
			return new MioPrecondition(disease, recorder, occurrenceDate, recordedDate != null ? recordedDate : LocalDateTime.now(), ageGroup, sourceOfInformation, note);
		}
	}

	@Override
	public String toString() {
		return "MioPrecondition{" +
				"disease=" + disease +
				", recorder=" + recorder +
				", occurenceDate=" + occurenceDate +
				", recordedDate=" + recordedDate +
				", ageGroup=" + ageGroup +
				", note='" + note + '\'' +
				", sourceOfInformation=" + sourceOfInformation +
				'}';
	}
}
