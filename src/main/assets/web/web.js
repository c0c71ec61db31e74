// Script of the pages that the app builds for a section, an article and a dialog: it hands the app the
// text the reader selected, to copy or share, and the match of a search that the reader tapped.
function selectedText() {
    return window.getSelection ? window.getSelection().toString() : '';
}

function onCopyClicked() {
    App.callback(selectedText());
}

function onShareClicked() {
    App.callback(selectedText());
}

function highLightClicked(id) {
    var match = document.getElementById(id);
    App.updateHighLightedText(match ? match.textContent : '', id, document.body.getAttribute('data-section') || '0');
}
