#!/usr/bin/env bash
# Runs at generate-sources: puts the classes of the AARs fetched into target/aars on the class path
# and links the app's resources with theirs through Debian's aapt2 into target/resources.ap_,
# writing the libraries' R classes into target/generated-sources/r.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
rm -rf "$t/aar" "$t/res" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/res" "$t/generated-sources/r" "$t/classes" "$t/test-classes"

unpack() { # aar, folder that takes its classes
    local dir="$t/aar/$(basename "$1" .aar)"
    unzip -q -o "$1" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then unzip -q -o "$dir/classes.jar" -d "$2"; fi
}

links=() packages=()
for aar in "$t"/aars/*.aar; do
    unpack "$aar" "$t/classes"
    dir="$t/aar/$(basename "$aar" .aar)"
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        aapt2 compile --dir "$dir/res" -o "$t/res/$(basename "$dir").zip"
        links+=(-R "$t/res/$(basename "$dir").zip")
    fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
for aar in "$t"/aars/test/*.aar; do
    unpack "$aar" "$t/test-classes"
done

aapt2 compile --dir src/main/res -o "$t/res/app.zip"
extra=$(IFS=:; echo "${packages[*]}")
aapt2 link -o "$t/resources.ap_" -I /usr/share/android-framework-res/framework-res.apk \
    --manifest src/main/AndroidManifest.xml "${links[@]}" -R "$t/res/app.zip" \
    --auto-add-overlay --java "$t/generated-sources/r" --extra-packages "$extra"
# The app's own R is src/main/java/hk/gallelio/demo/R.java.
rm "$t/generated-sources/r/hk/gallelio/demo/R.java"
