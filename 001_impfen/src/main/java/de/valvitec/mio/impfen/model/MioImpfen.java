/*
 * Collects the data for one vaccination document: patient, authoring doctor and site,
 * vaccinations, preconditions, an optional next vaccination date and an addendum flag. It is
 * filled once through the constructor and afterwards only read through getters.
 */
package de.valvitec.mio.impfen.model;

import java.time.LocalDate;
import java.util.List;
import java.util.Optional;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MioImpfen {
    @NotNull
    private final Patient patient;
    @NotNull
    private final Doctor author;
    @NotNull
    private final OperatingSite operatingSite;
    @NotNull
    private final List<Vaccination> vaccinations;
    @NotNull
    private final List<Precondition> preconditions;
    @Nullable
    private final LocalDate nextVaccinationDate;
    /**
     * Only stored here and returned by isAddendum; this class attaches no other behaviour to it.
     */
    private final boolean addendum;

    /**
     * The Mandant is split: its doctor becomes author and its site becomes operatingSite. Both
     * lists are kept by reference, not copied, so later changes by the caller show through the
     * getters.
     */
    public MioImpfen(@NotNull Patient patient, @NotNull Mandant author, @NotNull List<Vaccination> vaccinations,
                     @NotNull List<Precondition> preconditions, @Nullable LocalDate nextVaccinationDate, boolean addendum) {
        this.patient = patient;
        this.author = author.getDoctor();
        this.operatingSite = author.getOperatingSite();
        this.nextVaccinationDate = nextVaccinationDate;
        this.vaccinations = vaccinations;
        this.preconditions = preconditions;
        this.addendum = addendum;
    }

    @NotNull
    public Patient getPatient() {
        return patient;
    }

    @NotNull
    public Doctor getAuthor() {
        return author;
    }

    @NotNull
    public OperatingSite getOperatingSite() {
        return operatingSite;
    }

    @NotNull
    public Optional<LocalDate> getNextVaccinationDate() {
        return Optional.ofNullable(nextVaccinationDate);
    }

    @NotNull
    public List<Vaccination> getVaccinations() {
        return vaccinations;
    }

    @NotNull
    public List<Precondition> getPreconditions() {
        return preconditions;
    }

    public boolean isAddendum() {
        return addendum;
    }
}
