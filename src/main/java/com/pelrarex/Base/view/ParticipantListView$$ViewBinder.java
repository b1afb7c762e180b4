/*
 * Binds ParticipantListView's two views: bind looks up each required id in source and casts it
 * into the matching target field, and unbind sets both fields back to null.
 */
package com.pelrarex.Base.view;

import butterknife.ButterKnife;

import com.pelrarex.Base.R;

public class ParticipantListView$$ViewBinder<T extends ParticipantListView> implements ButterKnife.ViewBinder<T> {
    public ParticipantListView$$ViewBinder() {
        super();
    }

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mPrivateChatRV = finder.castView(finder.findRequiredView(source, R.id.private_chat_rv, "field \'mPrivateChatRV\'"), R.id.private_chat_rv, "field \'mPrivateChatRV\'");
        target.noParticipantText = finder.castView(finder.findRequiredView(source, R.id.no_participant, "field \'noParticipantText\'"), R.id.no_participant, "field \'noParticipantText\'");
    }

    @Override
    public void unbind(T target) {
        target.mPrivateChatRV = null;
        target.noParticipantText = null;
    }
}
