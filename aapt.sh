#!/bin/bash
# Called by exec-maven-plugin in generate-sources (working dir = module dir).
# target/aars.txt is written just before by dependency:build-classpath (all AAR deps, Maven order).
# 1. unpack every AAR into target/aar/<name>/ and its classes.jar (+ libs/*.jar) into target/classes,
#    so they are on the compile and test class path; the old support library's AARs (needed by
#    Glide 3 and material-dialogs) give their classes only, not their resources;
# 2. aapt: R.java for the app and for every library package that has resources,
#    plus target/resources.ap_ (resources.arsc + compiled xml) for Robolectric;
# 3. R2 (ButterKnife's library-style ids) is R's id class under another name.
set -euo pipefail
command -v aapt >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
out=target/generated-sources/r
rm -rf target/aar "$out" && mkdir -p target/aar target/classes "$out"
res=(-S src/main/res) pkgs=()
IFS=: read -ra aars < target/aars.txt || true  # file has no trailing newline
for aar in "${aars[@]}"; do
  d=target/aar/$(basename "$aar" .aar)
  mkdir -p "$d" && (cd "$d" && jar xf "$aar")
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && (cd target/classes && jar xf "../../$j")
  done
  case "$aar" in */com/android/support/*|*/android/arch/*) continue ;; esac
  [ -d "$d/res" ] && res+=(-S "$d/res")
  [ -s "$d/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)")
done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$out" -F target/resources.ap_
{ echo 'package bramevio.com;'; echo 'public final class R2 {'
  sed -n '/public static final class id {/,/^    }/p' "$out/bramevio/com/R.java"; echo '}'; } > "$out/bramevio/com/R2.java"
