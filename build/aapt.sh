#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources:
#   aapt.sh AAR_FILES TEST_AAR_FILES AAR_DIR TEST_AAR_DIR MANIFEST RES FRAMEWORK_APK R_DIR RES_APK ASSETS [EXTRA_R_PACKAGE...]
# 1. unpacks each <name>.aar into AAR_DIR/<name>/ (TEST_AAR_FILES into TEST_AAR_DIR); Maven has no
#    'aar' unarchiver and Ant's <unzip> has no per-archive destination
# 2. aapt v1: links RES with every AAR res/ (first -S wins), writes R.java with identical ids for the
#    manifest package, each EXTRA_R_PACKAGE and each AAR package with a non-empty R.txt, and packages
#    resources.arsc + compiled res/ + binary manifest into RES_APK for Robolectric
set -euo pipefail
aar_files=$1 test_aar_files=$2 aar_dir=$3 test_aar_dir=$4 manifest=$5 res=$6 framework=$7 r_dir=$8 res_apk=$9 assets=${10}
shift 10
pkgs=("$@")
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework missing: apt-get install android-framework-res" >&2; exit 1; }
jar=jar; [ -n "${JAVA_HOME:-}" ] && [ -x "$JAVA_HOME/bin/jar" ] && jar=$JAVA_HOME/bin/jar

unpack() { # SRC DEST
  rm -rf "$2"; mkdir -p "$2"
  for f in "$1"/*.aar; do
    [ -e "$f" ] || continue
    mkdir -p "$2/$(basename "$f" .aar)"
    (cd "$2/$(basename "$f" .aar)" && "$jar" xf "$f")
  done
}
unpack "$aar_files" "$aar_dir"
unpack "$test_aar_files" "$test_aar_dir"

s_args=(-S "$res")
for d in $(ls -d "$aar_dir"/*/ | sort); do
  d=${d%/}
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && s_args+=(-S "$d/res")
  [ -s "$d/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done

out=$(dirname "$res_apk")
rm -rf "$r_dir"; mkdir -p "$r_dir" "$out"
cmd=(aapt package -f -m --auto-add-overlay --no-version-vectors -M "$manifest" "${s_args[@]}" -A "$assets"
     -I "$framework" -J "$r_dir" --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)"
     --output-text-symbols "$out" -F "$res_apk")
echo "${cmd[*]}" > "$out/aapt-command.txt"
"${cmd[@]}"
