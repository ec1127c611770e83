/*
 * Converts a vaccination record model to and from an XML bundle with JAXB. `write` picks the
 * addendum or the prime bundle form from the model's addendum flag and marshals it to the caller's
 * stream. `read` decodes a UTF-8 stream into a bundle, pulls out the patient, author and lists,
 * and rebuilds the model with the builder that matches the bundle kind. The marshaller and
 * unmarshaller are created once per service instance and reused by every call.
 */
package de.valvitec.mio.impfen;

import de.valvitec.mio.impfen.fhir.v1x1x0.KBV_PR_MIO_Vaccination_Bundle_Entry;
import de.valvitec.mio.impfen.model.IMioVaccination;
import de.valvitec.mio.impfen.model.MioImpfen;
import de.valvitec.mio.impfen.model.MioPatient;
import de.valvitec.mio.impfen.model.MioPrecondition;
import de.valvitec.mio.impfen.model.MioProfessionalMandant;
import de.valvitec.mio.impfen.model.MioTiter;
import de.valvitec.mio.impfen.model.MioVaccinationAddendum;
import de.valvitec.mio.impfen.model.MioVaccinationPrime;
import de.valvitec.mio.impfen.util.FhirParserHelper;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.stream.Collectors;

import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

import org.jetbrains.annotations.NotNull;

public class MioImpfenService {

	@NotNull
	private final Marshaller marshaller = FhirParserHelper.getMarshaller().getMarshaller();
	@NotNull
	private final Unmarshaller unmarshaller = FhirParserHelper.getUnmarshaller().getUnmarshaller();

	@SuppressWarnings({"unchecked", "rawtypes"})
	public void write(@NotNull MioImpfen impfen, @NotNull OutputStream os) throws JAXBException {
		KBV_PR_MIO_Vaccination_Bundle_Entry entry;

		if (impfen.isAddendum()) {
			// The raw `List` casts let the model's vaccination list reach parameters typed with
			// the addendum or prime element class; no element is checked here, so a mismatched
			// element only fails later, where it is used as that type.
			entry = KBV_PR_MIO_Vaccination_Bundle_Entry.makeAddendumEntry(impfen.getPatient(), (List) impfen.getVaccinations(), impfen.getAuthor(), impfen.getOperatingSite());
		} else {
			entry = KBV_PR_MIO_Vaccination_Bundle_Entry.makePrimeEntry(
					impfen.getPatient(),
					(List) impfen.getVaccinations(),
					impfen.getTiters(),
					impfen.getPreconditions(),
					impfen.getAuthor(),
					impfen.getOperatingSite()
			);
		}

		marshaller.marshal(entry, os);
	}

	@NotNull
	public MioImpfen read(@NotNull InputStream is) throws JAXBException, IOException {
		// Closing the reader at the end of the block also closes the caller's input stream.
		try (final InputStreamReader reader = new InputStreamReader(is, StandardCharsets.UTF_8)) {
			// The unmarshalled root must be a `Bundle` mapped to this class, otherwise the cast
			// throws `ClassCastException`.
			final KBV_PR_MIO_Vaccination_Bundle_Entry entry = (KBV_PR_MIO_Vaccination_Bundle_Entry) unmarshaller.unmarshal(reader);

			final MioPatient patient = entry.getPatient();
			final MioProfessionalMandant mandant = entry.getAuthor();
			// Preconditions and titers are read for both kinds, but only the prime branch passes
			// them on.
			final List<IMioVaccination> vaccinations = entry.getVaccinations();
			final List<MioPrecondition> preconditions = entry.getPreconditions();
			final List<MioTiter> titers = entry.getTiters();

			// A bundle counts as prime when it holds at least one prime composition; every other
			// bundle is rebuilt as an addendum.
			if (entry.isPrimeRecord()) {
				// Every vaccination must be a prime record here, and below every one must be an
				// addendum record; a bundle that mixes both kinds throws `ClassCastException` in
				// either branch.
				return MioImpfen.createPrimeBuilder()
						.patient(patient)
						.author(mandant)
						.preconditions(preconditions)
						.titers(titers)
						.vaccinations(vaccinations.stream()
								.map(MioVaccinationPrime.class::cast)
								.collect(Collectors.toList()))
						.build();
			} else {
				return MioImpfen.createAddendumBuilder()
						.patient(patient)
						.author(mandant)
						.vaccinations(vaccinations.stream()
								.map(MioVaccinationAddendum.class::cast)
								.collect(Collectors.toList()))
						.build();
			}
		}
	}
}
