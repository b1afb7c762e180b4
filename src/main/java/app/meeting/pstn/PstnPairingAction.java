/*
 * Consumer that carries the dial-in number being paired. On success, it casts the response to
 * PstnPairingResponse and passes it, with that number, to onConnectionCreated, which builds and
 * dials the pairing string.
 */
package app.meeting.pstn;

import com.pelrarex.Base.rest.model.meeting.pstn.PstnPairingResponse;

import io.reactivex.rxjava3.functions.Consumer;

public final class PstnPairingAction implements Consumer {
    public final PstnPresenter presenter;
    public final String number;

    public PstnPairingAction(PstnPresenter presenter, String number) {
        this.presenter = presenter;
        this.number = number;
    }

    @Override
    public final void accept(Object response) {
        presenter.onConnectionCreated((PstnPairingResponse) response, number);
    }
}
